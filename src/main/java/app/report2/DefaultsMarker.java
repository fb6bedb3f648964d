/*
 * Holds no state; its constructor ignores the marker argument.
 */
package app.report2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultsMarker
{
   public DefaultsMarker(DefaultConstructorMarker marker)
   {
      super();
   }
}
