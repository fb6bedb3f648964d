/*
 * Empty class whose constructor ignores its marker argument.
 */
package app.chart;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StaticInitHelper {

    public StaticInitHelper(DefaultConstructorMarker marker) {
    }
}
