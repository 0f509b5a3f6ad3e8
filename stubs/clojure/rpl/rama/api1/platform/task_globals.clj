;; Stand-in for a pass namespace of the platform's compiler (not part of this project).
(ns rpl.rama.api1.platform.task-globals
  (:require [rpl.rama.platform.core :refer [defpass]]))

(defpass analyze-task-globals)
