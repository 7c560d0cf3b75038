package com.quadatro.utils.json

/** Keep rule for obfuscation: the class's fields and constructors keep their names. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepFieldsAndConstructors
