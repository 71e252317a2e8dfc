/*
 * Loads a canned API response from an app asset and parses it into ApiResponse<D>, where D is read
 * at runtime from the concrete subclass's generic declaration. A subclass passes an asset path to
 * getAssertExecutable. The returned Executable reads and parses the asset only when execute is
 * called, using the context stored at construction.
 */
package com.zalnolia.melrefen.data_repo.impl.local.base;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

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
     * Walks up from the runtime class to the class that extends this one directly and returns that
     * class's first type argument. For class X extends AssertLocalApiRepo<List<Y>> it returns
     * List<Y>; for a raw extension it returns Object.class.
     */
    private Type resolveDataType() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != AssertLocalApiRepo.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return Object.class;
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    protected final Executable<ApiResponse<D>> getAssertExecutable(final String assertPathName) {
        return new Executable<ApiResponse<D>>() {
            @Override
            public ApiResponse<D> execute() throws Throwable {
                String json = AssetUtil.readAssetAsString(mContext, assertPathName);
                // The data type is taken from the concrete subclass declaration, so D is resolved
                // to its actual type at runtime.
                return GsonWrap.fromJson(json, TypeToken.getParameterized(ApiResponse.class,
                        AssertLocalApiRepo.this.resolveDataType()).getType(), false);
            }
        };
    }
}
