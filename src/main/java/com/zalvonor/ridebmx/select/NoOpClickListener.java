/*
 * Does nothing on update. SocialScreen gives it to both animated buttons.
 */
package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;

final class NoOpClickListener
implements Updatable
{
  NoOpClickListener(SocialScreen screen) {}

  @Override
  public final void onUpdate() {}
}
