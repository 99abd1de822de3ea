#!/usr/bin/env bash
# Starts the app in its host, Robolectric (see src/test/java/com/mymotion/effectmotion/AppStart.java);
# screens are saved to target/screens/. Add -DintroSeen=true to start as after a first start.
set -euo pipefail
cd "$(dirname "$0")"
exec ./run-tests.sh -Dtest=AppStart "$@"
