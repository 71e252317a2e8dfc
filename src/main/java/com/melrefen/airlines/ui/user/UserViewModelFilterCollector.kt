/*
 * Wraps a downstream collector and, for each list the flow emits, forwards a new list holding only
 * the userRealName entries, in their original order.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.utils.ArmArchitectureUtils
import kotlinx.coroutines.flow.FlowCollector

class UserViewModelFilterCollector constructor( val collector:FlowCollector<List<CmsInfo>>):FlowCollector<List<CmsInfo>>{

    override suspend fun emit(value: List<CmsInfo>) {
        val result = ArrayList<CmsInfo>()

        for (index in 0 until value.size) {
            //只保留userRealName类型，MY_FACE_REAL项依ArmArchitectureUtils决定是否显示
            val usrInfo = value[index]


            // The type match ignores case, so entries of any other type are dropped here.
            if (usrInfo.type.equals("userRealName", true)) {
                // valValue is compared case-sensitively, and a MY_FACE_REAL entry is kept only
                // when needsArmLibs() returns true.
                if (usrInfo.valValue == "MY_FACE_REAL") {
                    if (ArmArchitectureUtils.needsArmLibs()) {
                        result.add(usrInfo)
                    }
                } else {
                    result.add(usrInfo)
                }
            }



        }
        // An empty input, or one where every entry is filtered out, still emits an empty list
        // downstream.
        collector.emit(result)

    }

}
