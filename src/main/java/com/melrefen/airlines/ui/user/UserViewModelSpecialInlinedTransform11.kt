/*
 * Keeps only CMS entries whose type equals myOrderModule, ignoring case. It then emits the
 * filtered list, which may be empty, to the wrapped collector.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedTransform11<T>(
	private val collector: FlowCollector<T>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		val filtered = (value as List<CmsInfo>).filter { cmsInfo ->
			cmsInfo.type.equals("myOrderModule", ignoreCase = true)
		}
		collector.emit(filtered as T)
	}
}
