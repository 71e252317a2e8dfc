/*
 * Builds and starts intents that open an app's settings page or a URL. openUrlInBrowser asks the
 * package manager for system-image activities that can view the URL, prefers one whose package
 * name contains "browser", and pins the intent to it. When nothing resolves or starting fails,
 * openUrlFallback sends an unpinned view intent and swallows any error. Every intent these methods
 * start carries FLAG_ACTIVITY_NEW_TASK, so a non-Activity context works.
 */
package com.zalnolia.hnairlib.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Browser
import android.provider.Settings
import androidx.core.net.toUri

/**
 * Intent工具类，用于管理应用中的各种Intent
 */
object IntentUtils {
    
    /**
     * 打开应用设置页面
     * 
     * @param context 上下文
     */
    fun openAppSettings(context: Context) {
        // The flag is added because the given context may not be an Activity.
        context.startActivity(createAppSettingsIntent(context.packageName, true))
    }
    
    /**
     * 创建打开应用设置页面的Intent
     * 
     * @param packageName 应用包名
     * @param addNewTaskFlag 是否添加FLAG_ACTIVITY_NEW_TASK标志位，当Context不是Activity时必须设为true
     * @return 配置好的Intent
     */
    fun createAppSettingsIntent(packageName: String, addNewTaskFlag: Boolean = false): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package: scheme tells the settings screen which app's details to show.
            data = Uri.parse("package:$packageName")
            if (addNewTaskFlag) {
                addNewTaskFlag()
            }
        }
    }

    @JvmStatic
    fun openUrlInBrowser(context: Context, url: String) {
        val pm = context.applicationContext.packageManager
        val defaultIntent = Intent(Intent.ACTION_VIEW)
        defaultIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        defaultIntent.data = Uri.parse(url)

        val flags =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // MATCH_SYSTEM_ONLY limits candidates to apps on the system image. From Android 13
                // the flag must be wrapped in ResolveInfoFlags, and the casts below rely on the
                // same version check.
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_SYSTEM_ONLY.toLong())
            } else {
                PackageManager.MATCH_SYSTEM_ONLY
            }
        val activities: List<ResolveInfo> = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            pm.queryIntentActivities(defaultIntent, flags as PackageManager.ResolveInfoFlags)
        } else {
            @Suppress("DEPRECATION")
            pm.queryIntentActivities(defaultIntent, flags as Int)
        }

        if (activities.isNotEmpty()) {
            // 首选浏览器，找不到则使用第一个
            val best =
                activities.find { it.activityInfo.packageName.contains("browser") } ?: activities[0]
            try {
                // Setting the package sends the intent to that app only, with no chooser.
                defaultIntent.`package` = best.activityInfo.packageName
                defaultIntent.putExtra(
                    Browser.EXTRA_APPLICATION_ID,
                    context.packageName
                )
                defaultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(defaultIntent)
            } catch (e: Exception) {
                // 使用备用方法打开链接
                openUrlFallback(context, url)
            }
        } else {
            // No system handler resolved, so the fallback lets any installed app take the link.
            openUrlFallback(context, url)
        }
    }

    /**
     * 向Intent添加FLAG_ACTIVITY_NEW_TASK标志位
     * 当从非Activity Context启动新Activity时必须添加此标志
     *
     * @return 添加标志位后的Intent，支持链式调用
     */
    fun Intent.addNewTaskFlag(): Intent {
        return apply {
            // The or keeps existing flags, and the same Intent is changed in place and returned.
            flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
    
    /**
     * 备用方法打开URL
     * 
     * @param context 上下文
     * @param url 要打开的URL
     */
    fun openUrlFallback(context: Context, url: String) {
        val uri = url.toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // 添加标志表示这是从应用内部发出的请求
            putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        
        try {
            // Failures such as having no handler are swallowed, so the call can quietly do
            // nothing.
            context.startActivity(intent)
        } catch (e: Exception) {
            // 打开失败时忽略
        }
    }
}
