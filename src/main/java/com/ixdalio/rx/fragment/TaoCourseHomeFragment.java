/*
 * Shows the home feed: flow JSON fetched through ApiHome goes to a Tangram engine bound to the
 * RecyclerView. Cards that carry a load source fetch their own cells through a CardLoadSupport.
 * The engine lives from onViewCreated to onDestroyView, and the network callbacks check that the
 * engine or view still exists before touching them. Pull-to-refresh and tapping the tips view both
 * call load again, and errors become visible in the tips view only until the first successful
 * load. Visibility calls from the host start and end page tracking in two analytics services.
 */
package com.ixdalio.rx.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdalio.qx.R;
import com.ixdalio.rx.base.KBaseFragment;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.home.ApiHome;
import com.ixdalio.rx.rongxueanalytics.RXAnalyties;
import com.ixdalio.rx.tangrammodule.support.ClickSupport;
import com.ixdalio.rx.tangrammodule.view.FlowImageView;
import com.ixdalio.rx.tangrammodule.view.FlowTextView;
import com.longsichao.app.rx.base.image.BaseImage;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.jvm.internal.Ref;

/**
 * 首页：服务端下发的信息流（Tangram 卡片）；点击交给 HomeFlowClickListener，刷新与切换页签由 ClickSupport 重新加载卡片
 */
public class TaoCourseHomeFragment extends KBaseFragment {
    public Context context;
    private TangramEngine engine;
    /**
     * Mutable holder shared with HomeFlowClickListener, so a value it sets is seen through this
     * same object; it is reset to empty on each attach.
     */
    private final Ref.ObjectRef<String> flowName = new Ref.ObjectRef<>();
    /**
     * Set after the first successful setData and never cleared, so later errors keep the loaded
     * flow on screen with the tips hidden.
     */
    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        flowName.element = "";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tao_course_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Initialization is global to the Tangram builder, so it runs only on the first view
        // creation; images in cells load through BaseImage.
        if (!TangramBuilder.isInitialized()) {
            TangramBuilder.init(context.getApplicationContext(), new com.tmall.wireless.tangram.util.IInnerImageSetter() {
                @Override
                public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE image, String url) {
                    BaseImage.showImage(url, image);
                }
            }, ImageView.class);
        }
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(context);
        // The cell type names in the server JSON map to these view classes: text to FlowTextView
        // and image to FlowImageView.
        builder.registerCell("text", FlowTextView.class);
        builder.registerCell("image", FlowImageView.class);
        engine = builder.build();
        // Registers the engine as a service under its own class so cells and supports can look it
        // up.
        engine.register(TangramEngine.class, engine);
        // Fetches a card's cells from the URL or key in card.load and parses them straight into
        // the card, which is why finish is given an empty list.
        CardLoadSupport cardLoadSupport = new CardLoadSupport((card, callback) -> ApiHome.INSTANCE.card(card.load,
                new Network.OnResponseStringListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // parsing against the card appends the cells to it; a reload replaces the old ones
                            card.removeAllCells();
                            engine.parseComponent(card, new JSONArray(json));
                            callback.finish(Collections.emptyList());
                        } catch (JSONException e) {
                            // Malformed JSON passes false and network failure or error passes
                            // true.
                            callback.fail(false);
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        callback.fail(true);
                    }

                    @Override
                    public void onError(String message) {
                        callback.fail(true);
                    }
                }));
        engine.addCardLoadSupport(cardLoadSupport);
        // The click support gets the card loader so it can reload cards, and the listener shares
        // flowName with this fragment.
        engine.addSimpleClickSupport(new ClickSupport(new HomeFlowClickListener(flowName, this), cardLoadSupport));
        RecyclerView flow = view.findViewById(R.id.home_flow);
        engine.bindView(flow);
        flow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each scroll is forwarded to the engine.
                engine.onScrolled();
            }
        });
        ((SwipeRefreshLayout) view.findViewById(R.id.home_refresh)).setOnRefreshListener(this::load);
        view.findViewById(R.id.home_tips).setOnClickListener(v -> load());
        load();
    }

    /** Loads the home flow from the server. */
    private void load() {
        ApiHome.INSTANCE.flow("", new Network.OnResponseStringListener() {
            @Override
            public void onSuccess(String json) {
                // The view may be gone and the engine destroyed by the time the reply arrives;
                // both must exist before the data is applied.
                if (engine == null || getView() == null) return;
                ((SwipeRefreshLayout) getView().findViewById(R.id.home_refresh)).setRefreshing(false);
                getView().findViewById(R.id.home_tips).setVisibility(View.GONE);
                try {
                    engine.setData(new JSONArray(json));
                    loaded = true;
                } catch (JSONException e) {
                    // A parse failure goes through this listener's own onError, so the tips view
                    // shows the exception message with the retry hint.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(int status, String message) {
                // Status and message are joined into one line: status 500 with message "x" shows
                // 500 x followed by the retry hint.
                onError(status + " " + message);
            }

            @Override
            public void onError(String message) {
                if (getView() == null) return;
                ((SwipeRefreshLayout) getView().findViewById(R.id.home_refresh)).setRefreshing(false);
                TextView tips = getView().findViewById(R.id.home_tips);
                // The tips text is always updated, but it is only visible while nothing has loaded
                // yet.
                tips.setVisibility(loaded ? View.GONE : View.VISIBLE);
                tips.setText(message + "\n点击重试");
            }
        });
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Start and end calls must pair: each show starts the page in both trackers and each hide
        // ends it.
        if (isVisible) {
            MobclickAgent.onPageStart("首页");
            RXAnalyties.onResume(this, "首页");
        } else {
            MobclickAgent.onPageEnd("首页");
            RXAnalyties.onPuase(this, "首页");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (engine != null) engine.destroy();
        // Nulled so that late flow replies stop at the engine check in load.
        engine = null;
    }
}
