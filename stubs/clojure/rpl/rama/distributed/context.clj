;; Stand-in for the platform's event context (not part of this project): the task thread
;; context's :event-intent.
(ns rpl.rama.distributed.context
  (:require [rpl.rama.distributed.core :as d]))

(defn execute-event-intent? [intent] (= intent (:event-intent @(d/thread-context))))
