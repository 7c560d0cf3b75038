/*
 * Holds a single PlacementConfigManager, created with this object, as the shared configManager.
 */
package com.poly.base

object ConfigManagerHolder {
    val configManager: AbstractConfigManager = PlacementConfigManager()

    /** Fetches the placement mapping. */
    class PlacementConfigManager : AbstractConfigManager() {
        override val managerName: String = "PlacementConfigManager"
    }
}
