/*
 * A TimerTask where each run starts an API data upload.
 */
package com.melrefen.apm.case_

import java.util.TimerTask

class DataUploadTimingCase: TimerTask() {
    override fun run() {
        UploadDataCase.flowApiData()
    }
}
