package fr.solbera.data.home.models

// Collects the object instances of every TipItem subclass, skeleton placeholder excluded.
fun getHomeAllTipItemsExceptSkeleton() = HomeItem.Tip.TipItem::class.sealedSubclasses
    .map { it.objectInstance as HomeItem.Tip.TipItem }
    .filterNot { it is HomeItem.Tip.TipItem.Skeleton }
