/*
 * Checks the arguments given when the block is set up, requiring each to be a ThirdPartyPresenter,
 * then initializes the last one found.
 */
package com.quavador.unit.thirdparty.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.thirdparty.binder.presenter.ThirdPartyPresenter;

public class ThirdPartyBlock implements IBlock {
    @Override
    public void init(LyraContext context, Object... args) throws IllegalArgumentException {
        if(args==null){
            throw new IllegalArgumentException("objArray == null");
        }
        ThirdPartyPresenter presenter = null;
        // Any argument of another type aborts at once; with several presenters, the later one
        // replaces the earlier.
        for(Object obj:args){
            if(obj instanceof ThirdPartyPresenter){
                presenter=(ThirdPartyPresenter)obj;
            }else{
                throw new IllegalArgumentException("Not required unit-"+obj.getClass().getName());
            }

        }
        // Still null only when the array is empty, since every element either sets it or throws.
        if(presenter==null){
            throw new IllegalArgumentException("parameter missed");
        }
        presenter.initialize();
    }
}
