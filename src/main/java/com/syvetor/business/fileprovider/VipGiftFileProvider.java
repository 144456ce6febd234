package com.syvetor.business.fileprovider;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider (its authority is the package name plus a hidden suffix): content URIs for the files it
 * shares and installs. Needs its provider entry in the manifest.
 */
public class VipGiftFileProvider extends FileProvider {
}
