;; Stand-in for the platform's thread contexts (not part of this project).
(ns rpl.rama.platform.context
  (:require [rpl.rama.distributed.core :as d]))

(defn on-task-group-context? [] (some? (d/thread-context)))
