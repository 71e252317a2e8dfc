/*
 * Turns an OCR recognition result into a passenger form fill result. toFillResult picks the
 * identity card or passport mapping by document type. Each mapping splits names through the
 * parsers and runs dates through normalizeDate, so every date comes out as yyyyMMdd, the long-term
 * literal, or null.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData
import com.melrefen.airlines.data.model.ocr.OcrRecognizeInfo

/**
 * The Chinese name parser must be supplied; the English one defaults to a new instance.
 */
class PassengerScanMapper(
    private val chineseNameParser: PassengerChineseNameParser,
    private val englishNameParser: PassengerEnglishNameParser = PassengerEnglishNameParser(),
) {
    /**
     * Returns null when the OCR block is missing or the document type is neither case; matching
     * ignores case, so "ID_CARD" also maps.
     */
    fun toFillResult(data: OcrRecognizeData): PassengerScanFillResult? {
        val ocr = data.ocr ?: return null
        return when (data.docType?.lowercase()) {
            "id_card" -> mapIdCard(ocr)
            "pass_port" -> mapPassport(ocr)
            else -> null
        }
    }

    /**
     * Fills only identity card fields; English name and country fields are not passed here.
     */
    fun mapIdCard(ocr: OcrRecognizeInfo): PassengerScanFillResult {
        val chineseName = chineseNameParser.parse(ocr.name)
        return PassengerScanFillResult(
            idType = IdType.ID,
            idNumber = ocr.idNumber,
            birthday = normalizeDate(ocr.birthday),
            expiryDate = normalizeDate(ocr.expiryDate),
            gender = ocr.sex,
            surnameCn = chineseName.surname,
            nameCn = chineseName.givenName,
        )
    }

    fun mapPassport(ocr: OcrRecognizeInfo): PassengerScanFillResult {
        // The English name is built from the separate surname, given name and pinyin fields, while
        // the Chinese name is still parsed from the name field.
        val englishName = englishNameParser.parseEnglishName(ocr.surname, ocr.givenName, ocr.pinyin)
        val chineseName = chineseNameParser.parse(ocr.name)

        // The single country code read fills both nationality and issuing country.
        return PassengerScanFillResult(
            idType = IdType.PassPort,
            idNumber = ocr.passportNumber ?: ocr.idNumber,
            birthday = normalizeDate(ocr.birthday),
            expiryDate = normalizeDate(ocr.expiryDate),
            gender = ocr.sex,
            surnameCn = chineseName.surname,
            nameCn = chineseName.givenName,
            surnameEn = englishName.surname,
            nameEn = englishName.givenName,
            nationThreeCode = ocr.countryThreeCode,
            issuingCountryThreeCode = ocr.countryThreeCode,
        )
    }

    companion object {
        private val DASH_DATE_REGEX = Regex("^(\\d{4})-(\\d{2})-(\\d{2})$")
        private val COMPACT_DATE_REGEX = Regex("^\\d{8}$")

        // Returns "长期" or a yyyyMMdd date as is, converts yyyy-MM-dd to yyyyMMdd, else null.
        fun normalizeDate(value: String?): String? {
            // Example: " 2030-05-01 " trims to 2030-05-01, matches the dash pattern and becomes
            // 20300501; 2030/05/01 matches neither pattern and yields null, as does blank or null
            // input.
            val normalized = value?.trim().orEmpty()
            if (normalized.isBlank()) return null
            if (normalized == "长期" || normalized.matches(COMPACT_DATE_REGEX)) return normalized

            val match = DASH_DATE_REGEX.matchEntire(normalized) ?: return null
            val year = match.groupValues[1]
            val month = match.groupValues[2]
            val day = match.groupValues[3]
            return "$year$month$day"
        }
    }
}
