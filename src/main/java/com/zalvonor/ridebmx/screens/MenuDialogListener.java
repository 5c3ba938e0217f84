package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class MenuDialogListener implements ActionListener
{
    private MenuScreen2 menu;

    MenuDialogListener(MenuScreen2 screen)
    {
        menu = screen;
    }

    @Override
    public final void onReady()
    {
    }

    @Override
    public final void onAction(int code)
    {
        // Every code is handled the same way: the dialog is hidden, onSpBalanceChanged is sent, and
        // showLoading(false) comes before setBannerVisible(true, 9).
        menu.rewardsDialog.shown = false;
        Gdx.input.setInputProcessor(menu.view);
        menu.stateListener.onSpBalanceChanged();

        RideBmxGame.platform.showLoading(false);
        RideBmxGame.platform.setBannerVisible(true, 9);
    }
}
