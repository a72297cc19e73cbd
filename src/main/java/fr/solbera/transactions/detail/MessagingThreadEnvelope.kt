/*
 * Wraps a possibly null MessagingThread so it travels as one value.
 */
package fr.solbera.transactions.detail

import fr.solbera.data.banks.models.MessagingThread

data class MessagingThreadEnvelope(val messagingThread: MessagingThread?)
