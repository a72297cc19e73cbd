package fr.solbera.designsystem.core.models

/**
 * The title shown in the top bar of a compose screen.
 */
interface SolberaHeaderTitle
