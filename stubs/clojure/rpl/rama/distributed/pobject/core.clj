;; Stand-in for the platform's partitioned objects (not part of this project).
(ns rpl.rama.distributed.pobject.core)

(defn pobject->object-ref [pobject] (:object-ref pobject))
