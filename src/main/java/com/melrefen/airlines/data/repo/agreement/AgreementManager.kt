/*
 * Keeps agreement records in memory, keyed by scene, then by step code, then by group type. Saving
 * a record stamps it with the current local time and first discards every later-step record of
 * that scene, so going back a step clears what came after. Removing a record prunes an emptied
 * step, and reading flattens one scene.
 */
package com.melrefen.airlines.data.repo.agreement

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AgreementManager @Inject constructor() {

    /**
     * Holds at most one record per group type within a step, so saving again replaces the earlier
     * record.
     */
    private val _recordsByScene = mutableMapOf<AgreementScene, MutableMap<Int, MutableMap<AgreementGroupType, AgreementRecord>>>()

    fun saveRecord(scene: AgreementScene, step: ProcessStep, type: AgreementGroupType, gaKey: String) {
        val currentList = _recordsByScene.getOrPut(scene) { mutableMapOf() }
            .getOrPut(step.code) { mutableMapOf() }

        val timeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val timestamp = timeFormatter.format(Date())
        val newRecord = AgreementRecord(timestamp, gaKey)
        // Only codes above step.code go, so currentList stays attached; saving BookStep.Confirm
        // (1) discards SelectService (2) records.
        removeStepsAfter(scene, step.code)
        currentList[type] = newRecord

    }

    fun removeRecord(scene: AgreementScene, step: ProcessStep, type: AgreementGroupType?) {
        val stepMap = _recordsByScene[scene] ?: return
        if (type == null) {
            stepMap.remove(step.code)
        } else {
            stepMap[step.code]?.remove(type)
            // Drops the step entry once its last type is gone.
            if (stepMap[step.code]?.isEmpty() == true) {
                stepMap.remove(step.code)
            }
        }
    }

    fun getRecords(scene: AgreementScene): List<AgreementRecord> {
        return _recordsByScene[scene]?.values?.flatMap { it.values } ?: emptyList()
    }

    // 清理指定步骤之后的记录
    fun removeStepsAfter(scene: AgreementScene, currentStepCode: Int) {
        val stepMap = _recordsByScene[scene] ?: return

        // 找到所有 code 大于当前 step.code 的 key
        val stepsToRemove = stepMap.keys.filter { it > currentStepCode }

        // 执行删除
        stepsToRemove.forEach { stepMap.remove(it) }

    }
}
