/*
 * A width and a height, together with a density factor.
 */
package com.poly.base

data class Dimensions(val width: Int, val height: Int, val density: Float)
