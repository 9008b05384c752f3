/*
 * Turns one CourseModel into order rows: the constructor fixes the row list once, and each bind
 * fills a row's name and price. The adapter never changes that list, so getItemCount stays
 * constant.
 */
package com.ixdalio.rx.payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.rx.network.course.CourseInfoModel;
import com.ixdalio.rx.payment.R;

import java.util.Collections;
import java.util.List;

/** The courses in the order: those of a package, else the course itself, with their prices. */
public class CreateCourseOrderAdapter extends RecyclerView.Adapter<CreateCourseOrderAdapter.Holder> {
    private final List<CourseInfoModel.CourseModel> courses;

    public CreateCourseOrderAdapter(CourseInfoModel.CourseModel course) {
        // A package with a non-empty courses list shows its child courses; a null or empty list
        // shows the course itself as a single row. The singleton list is immutable, which suits
        // this read-only use.
        courses = course.getCourses() != null && !course.getCourses().isEmpty()
                ? course.getCourses() : Collections.singletonList(course);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item_order_course, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CourseInfoModel.CourseModel course = courses.get(position);
        ((TextView) holder.itemView.findViewById(R.id.payment_item_name)).setText(course.getName());
        ((TextView) holder.itemView.findViewById(R.id.payment_item_price)).setText(
                holder.itemView.getContext().getString(R.string.payment_format_rmb, course.getCurrentPrice()));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
