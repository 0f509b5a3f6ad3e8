;; Stand-in for the platform's mirror depot partitions (not part of this project): the info of
;; each index is [restored-timestamp restored-end-offset last-offset last-record] in the
;; partition's :index->mirror-info, and the timestamp it was last restored at, nil before its
;; first sync, in :index->restored-timestamp.
(ns rpl.rama.distributed.pobject.data-depot.topology.mirror
  (:require [rpl.rama.api :refer :all]))

(deframaop mirror-depot-partition-info& [*depot-partition !partition-index]
  (:> (get (:index->mirror-info *depot-partition) !partition-index)))

(defn restored-timestamp [depot-partition partition-index]
  (get (:index->restored-timestamp depot-partition) partition-index))
