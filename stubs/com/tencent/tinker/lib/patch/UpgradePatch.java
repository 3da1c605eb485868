// Stand-in for Tencent Tinker's UpgradePatch (not served): the patch processor handed to TinkerInstaller.install.
package com.tencent.tinker.lib.patch;

public class UpgradePatch {
}
