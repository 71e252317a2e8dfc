/*
 * Offers default helpers that fill generated Monitor message builders through receiver lambdas, so
 * implementers only supply tag. addApi and addCrash build one child message and append it to a
 * data builder. The two build methods run a lambda on a builder the caller passes in and return
 * the built message.
 */
package com.melrefen.apm.case_.upload

import com.melrefen.apm.model.monitor.Monitor

/**
 * 上传用例接口定义
 *
 * 定义上传流程的标准接口
 */
interface UploadCase {

    val tag: String

    /**
     * 创建API数据
     */
    fun addApi(
        dataBuilder: Monitor.CSInfosUploadData.Builder,
        builder: Monitor.CSApiInfo.Builder.() -> Unit
    ) {
        val info = Monitor.CSApiInfo.newBuilder()
        // The lambda runs before build, so every field it sets ends up in the appended CSApiInfo.
        info.apply(builder)
        dataBuilder.addApis(info.build())
    }

    /**
     * 创建crash数据
     */
    fun addCrash(
        dataBuilder: Monitor.CSInfosUploadData.Builder,
        builder: Monitor.CSCrashInfo.Builder.() -> Unit
    ) {
        val crashInfo = Monitor.CSCrashInfo.newBuilder().apply(builder).build()
        dataBuilder.addCrashes(crashInfo)
    }

    /**
     * 创建上传数据
     */
    fun buildInfosUploadData(
        builder: Monitor.CSInfosUploadData.Builder,
        dataBuilder: Monitor.CSInfosUploadData.Builder.() -> Unit
    ): Monitor.CSInfosUploadData {
        // The caller's builder is changed in place before build, so reusing it later keeps the
        // fields this lambda set.
        return builder.apply(dataBuilder).build()
    }

    /**
     * 创建上传对象
     */
    fun buildInfosUpload(
        builder: Monitor.CSInfosUpload.Builder,
        uploadBuilder: Monitor.CSInfosUpload.Builder.() -> Unit
    ): Monitor.CSInfosUpload {
        return builder.apply(uploadBuilder).build()
    }
}
