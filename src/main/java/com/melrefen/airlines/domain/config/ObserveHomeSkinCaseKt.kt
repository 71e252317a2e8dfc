/*
 * Picks one of a CmsInfo's ten image fields by zero-based index, so 0 reads img1 and 9 reads
 * img10.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.repo.response.CmsInfo

fun getImageByIndex(
    item: CmsInfo,
    index: Int
): String? {
    val img = when (index) {
        0 -> item.img1
        1 -> item.img2
        2 -> item.img3
        3 -> item.img4
        4 -> item.img5
        5 -> item.img6
        6 -> item.img7
        7 -> item.img8
        8 -> item.img9
        9 -> item.img10
        else -> null
    }

    // A blank or null image yields null, as does any index outside 0..9.
    return img.takeIf { it.isNullOrBlank().not() }
}
