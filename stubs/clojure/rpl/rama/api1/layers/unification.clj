;; Stand-in for the platform's unification compiler layer (not part of this project).
(ns rpl.rama.api1.layers.unification)

(def UnificationCompiler ::UnificationCompiler)
