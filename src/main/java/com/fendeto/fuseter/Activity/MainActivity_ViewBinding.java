/*
 * Fills and clears MainActivity's @BindView fields: the constructor looks up each view in source
 * and assigns it, and unbind nulls every field and drops the target.
 */
package com.fendeto.fuseter.Activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fendeto.fuseter.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has another type, and the quoted field
    // name goes into that error message.
    target.mFuseButtonRandom = finder.findRequiredViewAsType(source, R.id.fuse_button_random, "field 'mFuseButtonRandom'", Button.class);
    target.mFuseButtonSwap = finder.findRequiredViewAsType(source, R.id.fuse_button_swap, "field 'mFuseButtonSwap'", Button.class);
    target.mPokemonImage = finder.findRequiredViewAsType(source, R.id.pokemonImage, "field 'mPokemonImage'", ImageView.class);
    target.mPokemonName = finder.findRequiredViewAsType(source, R.id.pokemonName, "field 'mPokemonName'", TextView.class);
    target.mImageNameLayout = finder.findRequiredViewAsType(source, R.id.imageNameLayout, "field 'mImageNameLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFuseButtonRandom = null;
    target.mFuseButtonSwap = null;
    target.mPokemonImage = null;
    target.mPokemonName = null;
    target.mImageNameLayout = null;

    this.target = null;
  }
}
