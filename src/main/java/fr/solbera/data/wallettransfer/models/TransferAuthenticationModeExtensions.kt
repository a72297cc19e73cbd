/*
 * Adds one predicate per authentication mode, each true only for its own constant; JvmName makes
 * Java callers reach them through TransferAuthenticationModeKt.
 */
@file:JvmName("TransferAuthenticationModeKt")

package fr.solbera.data.wallettransfer.models

fun TransferAuthenticationMode.isPassword(): Boolean = this == TransferAuthenticationMode.PASSWORD

fun TransferAuthenticationMode.isCode(): Boolean = this == TransferAuthenticationMode.CODE

fun TransferAuthenticationMode.isCodeBiometric(): Boolean = this == TransferAuthenticationMode.CODE_BIOMETRIC
