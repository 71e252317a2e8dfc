package com.zalnolia.melrefen.data_repo.impl.local.base;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zalnolia.hnairlib.data_repo.common_impl.Executable;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.LocalApiRepo;
import com.zalnolia.hnairlib.util.AssetUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

public abstract class AssertLocalApiRepo<D> extends LocalApiRepo<D> {

    private Context mContext;

    public AssertLocalApiRepo(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Nothing is read until execute runs, so each execution repeats the work, and any failure
     * reaches the caller as a Throwable from execute.
     */
    protected final Executable<ApiResponse<D>> getAssertExecutable(final String assertPathName) {
        return new Executable<ApiResponse<D>>() {
            @Override
            public ApiResponse<D> execute() throws Throwable {
                String json = AssetUtil.readAssetAsString(mContext, assertPathName);
                // The anonymous subclass keeps the generic type at runtime, with D still a type
                // variable of this class.
                return GsonWrap.fromJson(json, new TypeToken<ApiResponse<D>>() {
                }.getType(), false);
            }
        };
    }
}
