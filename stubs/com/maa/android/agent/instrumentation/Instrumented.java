// Stand-in for com.maa.android.agent.instrumentation.Instrumented, the marker annotation of an APM
// agent's bytecode instrumentation (no registry serves it): it marks classes the agent rewrites.
package com.maa.android.agent.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
