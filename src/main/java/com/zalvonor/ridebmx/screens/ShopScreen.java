package com.zalvonor.ridebmx.screens;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.select.AssetLoadingScreen;
import com.zalvonor.ridebmx.state2.PlaceholderState;

/**
 * Holds a single AssetLoadingScreen actor bound to this screen's own PlaceholderState.
 */
public final class ShopScreen extends BaseScreen
{
    private PlaceholderState unlockModel = new PlaceholderState();

    public ShopScreen(String id, ExtendedActionListener listener)
    {
        super(listener);

        actors.add(new AssetLoadingScreen(unlockModel, listener));
    }
}
