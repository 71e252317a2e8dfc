/*
 * Copies terminal, gate, baggage and check-in counter details from DynamicTerminalDTO into a
 * CheckInTable.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.DynamicTerminalDTO
import com.melrefen.airlines.data.model.trips.CheckInTable
import javax.inject.Inject

class CheckInTableMapper @Inject constructor() : Mapper<DynamicTerminalDTO, CheckInTable> {
    override suspend fun map(input: DynamicTerminalDTO): CheckInTable {
        // Blank boardGate, checkInTable and businessCheckInTable values, such as "" or "  ",
        // become null, so callers only need to test for null. The other fields pass through as-is.
        return CheckInTable(
            orgTerminal = input.orgTerminal,
            dstTerminal = input.dstTerminal,
            boardGate = input.boardGate?.ifBlank { null },
            baggageID = input.baggageID,
            timeRate = input.timeRate,
            checkInTable = input.checkInTable?.ifBlank { null },
            businessCheckInTable = input.businessCheckInTable?.ifBlank { null },
        )
    }
}
