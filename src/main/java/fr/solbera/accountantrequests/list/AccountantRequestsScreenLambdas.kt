/*
 * Defines four top-level lambdas, each drawing a childless Box with the default Modifier, so the
 * same lambda instance can be passed as slot content on every recomposition.
 */
package fr.solbera.accountantrequests.list

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Empty box contents used as composable slots in AccountantRequestsScreen
internal val `emptyBoxAtLine828`: @Composable () -> Unit = { Box(modifier = Modifier) }
internal val `emptyBoxAtLine772`: @Composable () -> Unit = { Box(modifier = Modifier) }
internal val `emptyBoxAtLine874`: @Composable () -> Unit = { Box(modifier = Modifier) }
internal val `emptyBoxAtLine800`: @Composable () -> Unit = { Box(modifier = Modifier) }
