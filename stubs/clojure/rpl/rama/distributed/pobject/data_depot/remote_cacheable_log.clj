;; Stand-in for a mirror depot's remote cacheable log (not part of this project): a map of
;; :resync-required? and :target-restored-timestamp.
(ns rpl.rama.distributed.pobject.data-depot.remote-cacheable-log)

(defn resync-required? [rcl] (boolean (:resync-required? rcl)))

(defn target-restored-timestamp [rcl] (:target-restored-timestamp rcl))
