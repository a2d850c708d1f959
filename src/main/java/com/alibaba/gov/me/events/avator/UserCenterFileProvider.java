/*
 * Empty FileProvider subclass, giving the user center its own provider class.
 */
package com.alibaba.gov.me.events.avator;

import androidx.core.content.FileProvider;

public class UserCenterFileProvider extends FileProvider {
}
