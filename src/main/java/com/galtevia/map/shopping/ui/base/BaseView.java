/*
 * Views supply a LifecycleTransformer through bindToLife for composing into Rx streams.
 */
package com.galtevia.map.shopping.ui.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {

    LifecycleTransformer bindToLife();
}
