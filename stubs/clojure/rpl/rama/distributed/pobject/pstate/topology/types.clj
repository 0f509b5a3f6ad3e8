;; Stand-in for the platform's PState topology types (not part of this project): a task thread
;; context's :partitioned-states is {topology-id {task-id [pstate …]}}.
(ns rpl.rama.distributed.pobject.pstate.topology.types
  (:require [rpl.rama.distributed.core :as d]))

(defn topology-local-partitioned-states [topology-id]
  (get-in @(d/thread-context) [:partitioned-states topology-id (d/current-task-id)]))
