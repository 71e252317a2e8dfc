/*
 * Hilt module in the singleton component. Each @IntoSet provider adds one strategy to a multibound
 * Set<PaymentStrategy>. PaymentProcessor injects that set and indexes it by each strategy's type.
 * Hilt resolves the use cases each provider needs. The ECNY and China Alipay strategies also
 * receive the application context. A payment type with no strategy in this set makes
 * PaymentProcessor throw.
 */
package com.melrefen.airlines.ui.order.pay

import android.content.Context
import com.melrefen.airlines.domain.pay.GeneralPayCase
import com.melrefen.airlines.domain.pay.OTAPayToPayCase
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.melrefen.airlines.domain.pay.QueryAvailableCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object PaymentModule {

    /**
     * If two providers return strategies with the same type, PaymentProcessor's map keeps only one
     * of them. Each new provider therefore needs a distinct type.
     */
    @Provides
    @IntoSet
    fun provideAlipayStrategy(
        payToPayCase: PayToPayCase,
        otaPayToPayCase: OTAPayToPayCase,
    ): PaymentStrategy {
        return AlipayStrategy(payToPayCase, otaPayToPayCase)
    }

    @Provides
    @IntoSet
    fun provideUnionPayStrategy(
        payToPayCase: PayToPayCase,
    ): PaymentStrategy {
        return UnionPayStrategy(payToPayCase)
    }

    @Provides
    @IntoSet
    fun provideECNYStrategy(
        payToPayCase: PayToPayCase,
        @ApplicationContext context: Context,
    ): PaymentStrategy {
        return ECNYStrategy(payToPayCase, context)
    }

    @Provides
    @IntoSet
    fun provideWalletPayStrategy(
        queryAvailableCase: QueryAvailableCase,
    ): PaymentStrategy {
        return WalletPayStrategy(queryAvailableCase)
    }

    @Provides
    @IntoSet
    fun provideWeChatPayStrategy(
        payToPayCase: PayToPayCase,
        otaPayToPayCase: OTAPayToPayCase
    ): PaymentStrategy {
        return WeChatPayStrategy(payToPayCase, otaPayToPayCase)
    }

    @Provides
    @IntoSet
    fun provideChinaAlipayStrategy(
        payToPayCase: PayToPayCase,
        @ApplicationContext context: Context,
    ): PaymentStrategy {
        return ChinaAlipayStrategy(payToPayCase, context)
    }

    @Provides
    @IntoSet
    fun provideMinShengAliPayStrategy(): PaymentStrategy {
        return MinShengAlipayStrategy()
    }

    @Provides
    @IntoSet
    fun provideMinShengCupPayStrategy(
        payToPayCase: PayToPayCase,
        generalPayCase: GeneralPayCase,
    ): PaymentStrategy {
        // Receives both use cases because it accepts both GeneralPayRequest and PayToPayRequest.
        return MinShengUnionPayStrategy(payToPayCase, generalPayCase)
    }

    @Provides
    @IntoSet
    fun provideCmbAppPayStrategy(
        payToPayCase: PayToPayCase,
    ): PaymentStrategy {
        return CmbAppPayStrategy(payToPayCase)
    }
}
