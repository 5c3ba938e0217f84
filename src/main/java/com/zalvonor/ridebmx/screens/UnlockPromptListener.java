package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class UnlockPromptListener implements ActionListener
{
    private UnlockScreen screen;
    private InputController screenInput;

    UnlockPromptListener(UnlockScreen unlockScreen, InputController controller)
    {
        screen = unlockScreen;
        screenInput = controller;
    }

    @Override
    public final void onReady()
    {
    }

    @Override
    public final void onAction(int code)
    {
        // The prompt is hidden for every code. Code 1 selects model.storePopupIndex. Code -1 sends
        // setBannerVisible(true, -1) only when saveData is available, then passes screenInput to
        // Gdx.input.setInputProcessor. Other codes do nothing more.
        screen.purchasePrompt.shown = false;

        if (code == 1)
        {
            screen.stateListener.onSelect(screen.model.storePopupIndex);
        }
        else if (code == -1)
        {
            if (RideBmxGame.saveData.isSfxOn())
                RideBmxGame.platform.setBannerVisible(true, -1);

            Gdx.input.setInputProcessor(screenInput);
        }
    }
}
