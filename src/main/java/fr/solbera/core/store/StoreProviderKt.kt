package fr.solbera.core.store
