package com.melrefen.airlines.data.repo.plus

import com.melrefen.airlines.data.mappers.PlusCardToShunxinCardMapper
import com.melrefen.airlines.data.mappers.WalletResponseToShunxinWalletBalanceMapper
import com.melrefen.airlines.data.model.plus.ShunxinWalletBalance
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Plus states the repository hands to observers come from the matching local state. */
class PlusRepoTest {
    /** The remote sources are not touched here: instances without their dependencies stand for them. */
    private inline fun <reified T> unused(): T = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T }

    @Test
    fun walletBalanceStateHoldsTheStoredBalance() {
        val local = PlusLocalDataSource()
        val repo = PlusRepo(unused(), local, unused(), PlusCardToShunxinCardMapper(), WalletResponseToShunxinWalletBalanceMapper())
        val balance = ShunxinWalletBalance(shunxinbaoBalance = "2180", shunxinjianglianBalance = "8800")
        local.setBalance(balance)
        assertEquals(balance, repo.shunxinWalletBalanceState.value)
    }
}
