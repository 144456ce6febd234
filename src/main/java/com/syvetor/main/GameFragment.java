package com.syvetor.main;

import com.syvetor.business.fragment.CocosBaseFragment;

/**
 * The game page that the main screen hosts: CocosBaseFragment's engine view, ad container and bridge, as they are.
 */
public class GameFragment extends CocosBaseFragment {
}
