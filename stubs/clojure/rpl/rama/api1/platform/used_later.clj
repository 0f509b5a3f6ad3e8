;; Stand-in for a pass namespace of the platform's compiler (not part of this project).
(ns rpl.rama.api1.platform.used-later
  (:require [rpl.rama.platform.core :refer [defpass]]))

(defpass annotate-asg)
