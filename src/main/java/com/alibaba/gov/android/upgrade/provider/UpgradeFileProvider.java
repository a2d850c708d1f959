/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.alibaba.gov.android.upgrade.provider;

import androidx.core.content.FileProvider;

public class UpgradeFileProvider extends FileProvider {
}
