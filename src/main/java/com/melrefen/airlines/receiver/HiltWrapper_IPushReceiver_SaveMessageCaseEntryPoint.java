package com.melrefen.airlines.receiver;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * This is generated code. Do not modify.
 */
@EntryPoint
@InstallIn(
    value = SingletonComponent.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
@OriginatingElement(
    topLevelClass = IPushReceiver.class
)
public interface HiltWrapper_IPushReceiver_SaveMessageCaseEntryPoint extends IPushReceiver.SaveMessageCaseEntryPoint {
}
