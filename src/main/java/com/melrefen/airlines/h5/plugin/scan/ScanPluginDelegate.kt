/*
 * Translates between the H5 plugin's document types and the SDK's card types, checks scan
 * parameters against the CMS OCR switch, builds the H5 response strings and launches the scan
 * activity. A caller runs parseAndValidateParams first, and on Valid passes sdkDocTypes and
 * defaultSdkDocType into startScanActivity. Scan results return through buildSuccessResponse,
 * which maps the SDK type back to the plugin type. The reverse map is derived from pluginToSdkMap,
 * but validation checks SUPPORTED_DOC_TYPES, so a new type must be added to both.
 */
package com.melrefen.airlines.h5.plugin.scan

import android.content.Context
import android.content.Intent
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData
import com.melrefen.airlines.data.model.ocr.OcrRecognizeInfo
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.airlines.ocr.OcrAvailability
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.ui.scan.EasyScanActivity
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 证件扫描插件的静态委托工具类。
 */
object ScanPluginDelegate {

    /** 支持的证件类型（插件侧 docType） */
    const val DOC_TYPE_ID_CARD = "ID_CARD"
    const val DOC_TYPE_PASS_PORT = "PASS_PORT"
    /**
     * setOf keeps insertion order, so the joined string is "ID_CARD,PASS_PORT" and the default
     * docTypes list follows the same order.
     */
    val SUPPORTED_DOC_TYPES = setOf(DOC_TYPE_ID_CARD, DOC_TYPE_PASS_PORT)

    /** 错误码常量 */
    const val ERROR_INVALID_PARAM = "INVALID_PARAM"

    /** 插件证件类型 -> SDK cardType 映射 */
    private val pluginToSdkMap = mapOf(
        DOC_TYPE_ID_CARD to "id_card",
        DOC_TYPE_PASS_PORT to "pass_port"
    )

    /** SDK cardType -> 插件证件类型 映射（反向） */
    private val sdkToPluginMap = pluginToSdkMap.entries.associate { (k, v) -> v to k }

    /**
     * Lookup is case sensitive: "id_card" gives "ID_CARD", while "ID_CARD" gives null.
     */
    @JvmStatic
    fun toPluginType(sdkType: String): String? = sdkToPluginMap[sdkType]

    @JvmStatic
    fun toSdkType(pluginType: String): String? = pluginToSdkMap[pluginType]

    /**
     * 返回以逗号分隔的支持证件类型。
     * OCR 未开启时返回空字符串。
     */
    @JvmStatic
    fun getSupportTypes(cmsManager: CmsManager): String =
        if (OcrAvailability.isOcrEnabled(cmsManager)) {
            SUPPORTED_DOC_TYPES.joinToString(",")
        } else {
            ""
        }

    /**
     * 构建插件成功回调响应。将 OcrRecognizeData 转换为 H5 所需的 Map 结构。
     */
    @JvmStatic
    fun buildSuccessResponse(result: OcrRecognizeData): String {
        // An SDK type with no mapping is passed through as its raw string, and a null docType
        // stays null.
        val responseData = mapOf(
            "docType" to (result.docType?.let { toPluginType(it) } ?: result.docType),
            "ocr" to ocrInfoToMap(result.ocr)
        )
        return H5Response.success(responseData)
    }

    /**
     * 构建用户取消响应。
     */
    @JvmStatic
    @JvmOverloads
    fun buildCancelledResponse(msg: String = "识别取消"): String =
        H5Response.error("", msg)

    @JvmStatic
    fun buildInvalidParamResponse(msg: String): String =
        H5Response.error(ERROR_INVALID_PARAM, msg)

    /**
     * 解析并校验扫描参数。OCR 开关（CMS 配置）未开启时直接返回 Invalid。
     */
    @JvmStatic
    fun parseAndValidateParams(
        docTypes: String?,
        defaultDocType: String?,
        cmsManager: CmsManager
    ): ScanParamResult {
        // The switch is checked before the parameters, so a disabled switch is reported even when
        // the parameters are also malformed.
        if (!OcrAvailability.isOcrEnabled(cmsManager)) {
            return ScanParamResult.Invalid("证件扫描功能未开启")
        }
        // Null or blank means every supported type. For example, " id_card , ,PASS_PORT" becomes
        // ["ID_CARD","PASS_PORT"], while "," leaves only empty items and returns Invalid.
        // Duplicates are kept, so "ID_CARD,ID_CARD" yields two entries.
        val docTypeList = if (docTypes.isNullOrBlank().not()) {
            val items = docTypes!!.trim().split(",")
                .map { it.trim().uppercase() }
                .filter { it.isNotEmpty() }
            if (items.isEmpty()) {
                return ScanParamResult.Invalid("docTypes 格式非法")
            }
            val invalid = items.filter { it !in SUPPORTED_DOC_TYPES }
            if (invalid.isNotEmpty()) {
                return ScanParamResult.Invalid("不支持的证件类型: ${invalid.joinToString(",")}")
            }
            items
        } else {
            SUPPORTED_DOC_TYPES.toList()
        }

        val defaultType = if (defaultDocType.isNullOrBlank().not()) {
            val normalized = defaultDocType!!.trim().uppercase()
            // The default is compared against the accepted list after normalization, so it cannot
            // name a type that docTypes excluded.
            if (normalized !in docTypeList) {
                return ScanParamResult.Invalid("defaultDocType 不在支持的证件类型列表中")
            }
            normalized
        } else {
            null
        }

        // Each entry has already passed SUPPORTED_DOC_TYPES, which matches the map keys, so
        // mapNotNull drops nothing here.
        val sdkDocTypes = docTypeList.mapNotNull { toSdkType(it) }.toTypedArray()
        val defaultSdkType = defaultType?.let { toSdkType(it) }
        return ScanParamResult.Valid(docTypeList, sdkDocTypes, defaultSdkType)
    }

    /**
     * All fifteen keys are always present, so a null info yields a map of fifteen null values
     * rather than a missing ocr field.
     */
    private fun ocrInfoToMap(info: OcrRecognizeInfo?): Map<String, String?> = mapOf(
        "name" to info?.name,
        "idNumber" to info?.idNumber,
        "sex" to info?.sex,
        "birthday" to info?.birthday,
        "address" to info?.address,
        "issuedBy" to info?.issuedBy,
        "expiryDate" to info?.expiryDate,
        "pinyin" to info?.pinyin,
        "surname" to info?.surname,
        "givenName" to info?.givenName,
        "countryThreeCode" to info?.countryThreeCode,
        "passportNumber" to info?.passportNumber,
        "issuePlace" to info?.issuePlace,
        "issueDate" to info?.issueDate,
        "type" to info?.type
    )

    /**
     * 构造并启动 EasyScanActivity。
     */
    @JvmStatic
    fun startScanActivity(
        context: Context,
        sdkDocTypes: Array<String>,
        defaultDocType: String?,
        scanScene: String?,
        pageUrl: String?
    ) {
        val intent = Intent(context, EasyScanActivity::class.java).apply {
            // Android requires this flag when the context is not an Activity, because starting an
            // activity from such a context without it throws.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("EXTRA_KEY_CARDTYPES", sdkDocTypes)
            // Blank optional values are left out, so the activity sees an absent key rather than
            // an empty string.
            if (!defaultDocType.isNullOrBlank()) {
                putExtra("EXTRA_KEY_DEFAULT_CARDTYPE", defaultDocType)
            }
            if (!scanScene.isNullOrBlank()) {
                putExtra("EXTRA_KEY_SCAN_SCENE", scanScene)
            }
            if (!pageUrl.isNullOrBlank()) {
                putExtra("EXTRA_KEY_PAGE_URL", pageUrl)
            }
        }
        context.startActivity(intent)
    }
}
