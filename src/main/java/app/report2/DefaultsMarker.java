package app.report2;

import oe.i_2;

/**
 * The constructor ignores its marker argument and has no other effect.
 */
public final class DefaultsMarker
{
   public DefaultsMarker(i_2 marker)
   {
      super();
   }
}
