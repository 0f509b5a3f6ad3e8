;; Stand-in for the platform's depot partition types (not part of this project). A mirror depot
;; partition holds its remote cacheable logs by partition index, its resync agent (an atom), and
;; per index the mirror info (see rpl.rama.distributed.pobject.data-depot.topology.mirror).
(ns rpl.rama.distributed.pobject.data-depot.topology.types)

(defrecord MirrorDataDepotPartition [object-ref partition-index->remote-cacheable-log resync-agent
                                     index->mirror-info index->restored-timestamp])

(defn MirrorDataDepotPartition-*partition-index->remote-cacheable-log [p]
  (:partition-index->remote-cacheable-log p))

(defn MirrorDataDepotPartition-*resync-agent [p] @(:resync-agent p))

(defn depot-partition->object-ref [p] (:object-ref p))
