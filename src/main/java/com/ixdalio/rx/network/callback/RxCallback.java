package com.ixdalio.rx.network.callback;

import com.ixdalio.rx.network.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a response with status 0 to {@link #onResponse(Object)}; a non-zero status, an HTTP error or a
 * failed call goes to {@link #onFailure(int, String)}.
 */
public abstract class RxCallback<T> implements Callback<T> {
    public abstract void onResponse(T body);

    public abstract void onFailure(int code, String message);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(response.code(), response.message());
        } else if (body instanceof BaseModel && ((BaseModel) body).getStatus() != 0) {
            onFailure(((BaseModel) body).getStatus(), ((BaseModel) body).getMessage());
        } else {
            onResponse(body);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onFailure(-1, String.valueOf(t.getMessage()));
    }
}
